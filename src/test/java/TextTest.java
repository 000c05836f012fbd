/*
 * Draws single characters and labels into small mutable images, which start white, and checks each
 * 5x6 cell against the glyph it should show in font.png. The font maps both letter cases from
 * glyph 0 and digits from glyph 27, so 'r' is glyph 17 and '7' is glyph 34. The tests also cover
 * label caching, centering, wrapping with a horizontal scroll, hidden labels, and the clip that
 * Renderer.draw gives back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class TextTest extends EmulatorTest {

	private static final int WHITE = 0xFFFFFF;

	private Image fontImage;
	private BitmapFont font;

	@Before
	public void loadFont() throws Exception {
		fontImage = Image.createImage("/font.png");
		font = new BitmapFont(fontImage, 37, 1, 5, 6);
		font.mapUppercase(0);
		font.mapLowercase(0);
		font.mapDigits(27);
	}

	// true when the 5x6 cell at x, y of the image shows glyph number glyph of the font
	private boolean showsGlyph(Image image, int x, int y, int glyph) {
		final int[] drawn = new int[30];
		final int[] source = new int[30];
		image.getRGB(drawn, 0, 5, x, y, 5, 6);
		fontImage.getRGB(source, 0, 5, glyph * 5, 0, 5, 6);
		for (int i = 0; i < 30; ++i) {
			// A pixel fails when it is opaque in the source glyph yet white in the drawing, or
			// transparent there yet not white.
			if (((source[i] >>> 24) != 0) == ((drawn[i] & WHITE) == WHITE))
				return false;
		}
		return true;
	}

	private boolean blank(Image image) {
		final int[] rgb = new int[image.getWidth() * image.getHeight()];
		image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		for (int i = 0; i < rgb.length; ++i) {
			if ((rgb[i] & WHITE) != WHITE)
				return false;
		}
		return true;
	}

	private Image drawChar(char c) {
		final Image image = Image.createImage(5, 6);
		font.drawChar(image.getGraphics(), c, 0, 0);
		return image;
	}

	private Label label(String text, int width, int height) {
		final Label label = new Label();
		label.font = font;
		label.text = text.toCharArray();
		label.width = width;
		label.height = height;
		label.visible = true;
		return label;
	}

	@Test
	public void charactersDrawTheirGlyphs() {
		assertTrue(showsGlyph(drawChar('r'), 0, 0, 17));
		assertTrue(showsGlyph(drawChar('7'), 0, 0, 34));
		assertTrue(blank(drawChar('#')));
		// A character 0x100 above 'K' is expected to draw K's glyph, number 10.
		assertTrue(showsGlyph(drawChar((char) (0x100 + 'K')), 0, 0, 10));
	}

	@Test
	public void rebuildCacheHoldsTheText() {
		final Label label = label("AB", 10, 6);
		label.offsetX = 40;
		label.rebuildCache();
		assertNotNull(label.cache);
		// The cache starts at its own origin, not at offsetX 40, and rebuilding must leave offsetX
		// unchanged.
		assertTrue(showsGlyph(label.cache, 0, 0, 0));
		assertTrue(showsGlyph(label.cache, 5, 0, 1));
		assertEquals(40, label.offsetX);
	}

	@Test
	public void linesAreCenteredAndWrapped() {
		final Image image = Image.createImage(20, 12);
		final Label label = label("A\nBCDEF", 10, 12);
		label.centered = true;
		Renderer.draw(image.getGraphics(), label, false);
		assertTrue(showsGlyph(image, 2, 0, 0));

		final Image wrapped = Image.createImage(20, 6);
		final Label line = label("XBCDE", 10, 6);
		line.wordWrap = true;
		line.scrollX = 1;
		Renderer.draw(wrapped.getGraphics(), line, false);
		// With scrollX 1, X is skipped, so B and C fill the first ten pixels and nothing goes past
		// the label's width of ten.
		assertTrue(showsGlyph(wrapped, 0, 0, 1));
		assertTrue(showsGlyph(wrapped, 5, 0, 2));
		assertTrue(blank(Image.createImage(wrapped, 10, 0, 10, 6, 0)));
	}

	@Test
	public void hiddenLabelDrawsNothingAndClipIsGivenBack() {
		final Image image = Image.createImage(20, 6);
		final Graphics g = image.getGraphics();
		final Label label = label("AB", 20, 6);
		label.visible = false;
		// toCache true renders the text itself, yet the hidden label must still leave the image
		// blank.
		Renderer.draw(g, label, true);
		assertTrue(blank(image));

		g.setClip(1, 2, 15, 3);
		label.visible = true;
		Renderer.draw(g, label, true);
		assertEquals(1, g.getClipX());
		assertEquals(2, g.getClipY());
		assertEquals(15, g.getClipWidth());
		assertEquals(3, g.getClipHeight());
	}
}
