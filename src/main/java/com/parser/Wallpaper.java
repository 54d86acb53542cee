package com.parser;

/**
 * One wallpaper of the catalogue; each field holds the text of the element of the same name.
 */
public class Wallpaper {

	public String title, mediaUrl, displayUrl, thumbnailUrl, width, height, fileSize;
}
