/*
 * Robolectric checks that WallpaperParser reads the shipped catalogue asset in file order with
 * each field's raw text. A missing asset must surface as FileNotFoundException, and AndroidFileIO
 * must write a private file and read it back.
 */
package com.RenriZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.parser.Wallpaper;
import com.parser.WallpaperParser;

import java.io.FileNotFoundException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperParserTest {

	Context context = RuntimeEnvironment.getApplication();

	@Test
	public void shippedCatalogueParsesInFileOrder() throws Exception {
		WallpaperParser parser = new WallpaperParser();
		// The asset name is the category string resource plus .xml.
		parser.getWallpapers(context, context.getString(R.string.category) + ".xml");

		assertEquals(4, parser.wallpapers.size());
		Wallpaper ocean = parser.wallpapers.get(1);
		assertEquals("Ocean", ocean.title);
		assertEquals("http://images.example.com/nature/ocean.png", ocean.mediaUrl);
		assertEquals("http://images.example.com/nature/ocean.html", ocean.displayUrl);
		assertEquals("http://images.example.com/nature/ocean_thumb.png", ocean.thumbnailUrl);
		// Fields stay strings exactly as written, such as fileSize 9348, with no unit added and no
		// number parsing.
		assertEquals("48", ocean.width);
		assertEquals("64", ocean.height);
		assertEquals("9348", ocean.fileSize);
		assertEquals("Snow", parser.wallpapers.get(3).title);
	}

	@Test
	public void missingCatalogueThrows() {
		// AssetManager.open throws FileNotFoundException for an absent asset, and getWallpapers
		// passes it on unwrapped.
		assertThrows(FileNotFoundException.class,
				() -> new WallpaperParser().getWallpapers(context, "missing.xml"));
	}

	@Test
	public void fileWrittenThroughFileIOReadsBack() throws Exception {
		FileIO fileIO = new AndroidFileIO(context);
		// try-with-resources closes the stream, so the bytes are on disk before they are read
		// back.
		try (OutputStream out = fileIO.writeFile("note.txt")) {
			out.write("saved".getBytes("UTF-8"));
		}
		assertEquals("saved", new String(fileIO.readFile("note.txt").readAllBytes(), "UTF-8"));
	}
}
