/*
 * Stand-in for the product's servers: the files they hand out, built from the stand-in's data —
 * a song's score file (.sc XML), lyrics (LRC text) and audio (a WAV tune of its notes), captcha and
 * award pictures (PNG), and the update package.
 */
package standin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class Media {

	static final double FIRST = 6.0, WORD = 0.5, GAP = 1.0;
	static final int RATE = 8000;

	static {
		System.setProperty("java.awt.headless", "true");
	}

	/** The pitch (MIDI note) a word of the lyrics is sung at. */
	static int pitch(String word) {
		return 57 + word.codePointAt(0) % 15;
	}

	/** Score file: one sentence per lyric line, one note (tone + word) per character. */
	public static byte[] scoreFile(Store.Song song) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><score><type>1</type>");
		double t = FIRST;
		for (String line : song.lines) {
			sb.append("<sentence>");
			for (String word : words(line)) {
				sb.append(String.format("<note><tone begin=\"%.3f\" end=\"%.3f\" pitch=\"%d\"/><word>%s</word></note>",
						t, t + WORD * 0.9, pitch(word), Xml.escape(word)));
				t += WORD;
			}
			sb.append("</sentence>");
			t += GAP;
		}
		return sb.append("</score>").toString().getBytes(StandardCharsets.UTF_8);
	}

	/** Lyrics as LRC text: each line stamped with the time its first note starts in the score file and audio. */
	public static byte[] lyrics(Store.Song song) {
		StringBuilder sb = new StringBuilder();
		double t = FIRST;
		for (String line : song.lines) {
			int cs = (int) Math.round(t * 100);
			sb.append(String.format("[%02d:%02d.%02d]%s\n", cs / 6000, cs / 100 % 60, cs % 100, line));
			t += words(line).length * WORD + GAP;
		}
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	static String[] words(String line) {
		return line.codePoints().filter(c -> !Character.isWhitespace(c))
				.mapToObj(c -> new String(Character.toChars(c))).toArray(String[]::new);
	}

	/** The song's tune as 8 kHz 8-bit mono WAV: each note of the score file as a sine tone. */
	public static byte[] audio(Store.Song song) {
		double t = FIRST;
		for (String line : song.lines) {
			t += words(line).length * WORD + GAP;
		}
		int samples = (int) ((t + 1) * RATE);
		byte[] pcm = new byte[samples];
		java.util.Arrays.fill(pcm, (byte) 128);
		t = FIRST;
		for (String line : song.lines) {
			for (String word : words(line)) {
				double f = 440 * Math.pow(2, (pitch(word) - 69) / 12.0);
				int from = (int) (t * RATE), n = (int) (WORD * 0.9 * RATE);
				for (int i = 0; i < n; i++) {
					pcm[from + i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * f * i / RATE));
				}
				t += WORD;
			}
			t += GAP;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
		le(out, 36 + samples, 4);
		out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
		le(out, 16, 4);
		le(out, 1, 2);
		le(out, 1, 2);
		le(out, RATE, 4);
		le(out, RATE, 4);
		le(out, 1, 2);
		le(out, 8, 2);
		out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
		le(out, samples, 4);
		out.writeBytes(pcm);
		return out.toByteArray();
	}

	private static void le(ByteArrayOutputStream out, int value, int bytes) {
		for (int i = 0; i < bytes; i++) {
			out.write(value >>> (8 * i) & 0xff);
		}
	}

	/** The captcha picture: the code in dark letters on a light ground, crossed by a few lines. */
	public static byte[] captcha(String code) {
		BufferedImage image = new BufferedImage(120, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		Random random = new Random(code.hashCode());
		g.setColor(new Color(0xEEF2F7));
		g.fillRect(0, 0, 120, 30);
		g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 22));
		for (int i = 0; i < code.length(); i++) {
			g.setColor(new Color(random.nextInt(100), random.nextInt(100), 80 + random.nextInt(100)));
			g.drawString(code.substring(i, i + 1), 6 + i * 18, 22 + random.nextInt(5));
		}
		for (int i = 0; i < 3; i++) {
			g.setColor(new Color(150 + random.nextInt(80), 150, 150));
			g.drawLine(0, random.nextInt(30), 120, random.nextInt(30));
		}
		g.dispose();
		return png(image);
	}

	/** A picture (award, album cover): a gold panel with a text written on it. */
	public static byte[] picture(String text) {
		BufferedImage image = new BufferedImage(240, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xE8B923));
		g.fillRect(0, 0, 240, 120);
		g.setColor(new Color(0x5A1E0A));
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
		g.drawString(text, 40, 72);
		g.dispose();
		return png(image);
	}

	private static byte[] png(BufferedImage image) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The update package named by the update reply: a zip that names its version. */
	public static byte[] updatePackage(String version) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
				zip.putNextEntry(new ZipEntry("version.txt"));
				zip.write(version.getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
