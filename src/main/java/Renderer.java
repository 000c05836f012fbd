import javax.microedition.lcdui.Graphics;

/**
 * Draws labels with their bitmap font, either directly or from
 * the label's prerendered cache image.
 */
public final class Renderer {

	/**
	 * Draws a label at its offset, one text line per '\n'.
	 * @param g the graphics to draw on
	 * @param label the label to draw
	 * @param toCache true to render the label itself, as rebuildCache does;
	 *        false draws a label that has a cache from its cache
	 */
	public static void draw(Graphics g, Label label, boolean toCache) {
		// hidden labels draw nothing
		if ((g == null) || (label == null) || !label.visible)
			return;

		// the font moves the clip to each glyph, so the caller's clip is given back at the end
		final int clipX = g.getClipX();
		final int clipY = g.getClipY();
		final int clipW = g.getClipWidth();
		final int clipH = g.getClipHeight();

		// With toCache true the text is always rendered, even when a cache exists.
		if (!toCache && (label.cache != null)) {
			g.drawImage(label.cache, label.offsetX, label.offsetY, Graphics.TOP | Graphics.LEFT);
		}
		else if ((label.font != null) && (label.text != null)) {
			final BitmapFont font = label.font;
			final char[] text = label.text;
			// A lineHeight of 0 means the font's own height.
			final int lineHeight = (label.lineHeight == 0) ? font.charHeight : label.lineHeight;
			int posY = label.offsetY;
			int start = 0;

			// Running up to text.length draws the last line, which has no '\n'.
			for (int i = 0; i <= text.length; ++i) {
				if ((i < text.length) && (text[i] != '\n'))
					continue;

				// copy out the line that ends here
				final char[] line = new char[i - start];
				System.arraycopy(text, start, line, 0, line.length);
				int posX = label.offsetX;
				if (label.centered) {
					// A width of 10 and one 5-pixel glyph give (10 - 5) / 2 = 2.
					posX += (label.width - (line.length * font.charWidth)) / 2;
				}

				if (label.wordWrap) {
					font.drawWrappedFrom(g, line, posX, posY, label.width, lineHeight,
							label.scrollX, 0);
				}
				else {
					font.drawChars(g, line, posX, posY);
				}
				posY += lineHeight;
				start = i + 1;
			}
		}

		g.setClip(clipX, clipY, clipW, clipH);
	}
}
