/*
 * Parses an XML catalogue asset into Wallpaper objects, appended to the public list in document
 * order. Each wallpaper start tag begins a new object. A later start tag with a known field name
 * fills that field of the latest object from its text, and unknown names are skipped.
 */
package com.parser;

import android.content.Context;
import android.util.Xml;

import com.RenriZa.AndroidFileIO;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a catalogue from the app's assets: one wallpaper element per wallpaper, each field in a
 * child element of the same name.
 */
public class WallpaperParser {

	/**
	 * Never cleared, so a second getWallpapers call on the same instance appends another copy.
	 */
	public ArrayList<Wallpaper> wallpapers = new ArrayList<Wallpaper>();

	public void getWallpapers(Context context, String fileName) throws Exception {
		InputStream in = new AndroidFileIO(context).readAsset(fileName);
		try {
			XmlPullParser parser = Xml.newPullParser();
			// A null encoding lets the parser detect it from the document.
			parser.setInput(in, null);
			// Null until the first wallpaper tag, so the root and anything before it fill no
			// fields.
			Wallpaper wallpaper = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
					.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				// After the first wallpaper, every other element must hold only text, since
				// nextText throws on child elements.
				String name = parser.getName();
				if (name.equals("wallpaper")) {
					wallpaper = new Wallpaper();
					wallpapers.add(wallpaper);
				} else if (wallpaper != null) {
					set(wallpaper, name, parser.nextText());
				}
			}
		} finally {
			// Runs even when parsing throws, and the exception still propagates.
			in.close();
		}
	}

	private static void set(Wallpaper wallpaper, String name, String text) {
		if (name.equals("title")) {
			wallpaper.title = text;
		} else if (name.equals("mediaUrl")) {
			wallpaper.mediaUrl = text;
		} else if (name.equals("displayUrl")) {
			wallpaper.displayUrl = text;
		} else if (name.equals("thumbnailUrl")) {
			wallpaper.thumbnailUrl = text;
		} else if (name.equals("width")) {
			wallpaper.width = text;
		} else if (name.equals("height")) {
			wallpaper.height = text;
		} else if (name.equals("fileSize")) {
			wallpaper.fileSize = text;
		}
	}
}
