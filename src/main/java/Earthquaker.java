/*
 * Runs a Processing sketch that replays time-sorted earthquakes over a world map. A simulated
 * clock starts at the first quake. Each frame advances the clock one step, draws the quakes it has
 * passed as red circles, and lays the map over them at low opacity so older circles fade.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.ListIterator;

import processing.core.PApplet;
import processing.core.PImage;

public class Earthquaker extends PApplet {

	private static final long serialVersionUID = -3413711770924664652L;

	/**
	 * Simulated milliseconds per frame, so at 30 frames per second about 8.3 hours pass each real
	 * second.
	 */
	final int tickRate = 1000000;
	long ticks;
	boolean paused;
	
	LinkedList<Earthquake> quakes = new LinkedList<Earthquake>();
	ListIterator<Earthquake> quakeIterator;
	
	PImage img;

	public boolean sketchFullScreen() {
		return false;
	}
	
	public int sketchWidth() {
		return 1200;
	}

	public int sketchHeight() {
		return 600;
	}
	
	public String sketchRenderer() {
		return "processing.core.PGraphicsJava2D";
	}
	
	

	public void setup() {
		img = loadImage("vector-world-map-v2.2-blank.gif");
		size(sketchWidth(), sketchHeight(), sketchRenderer());
		frameRate(30);
		ellipseMode(CENTER);
		stroke(0xFFFF0000);
		image(img, 0, 0, width, height);
		// This affects only later image calls: the map redrawn each frame at alpha 8 of 255 slowly
		// covers earlier circles.
		tint(255, 8);
		
		try {
			BufferedReader dataFile = createReader("M1Earthquakes.txt");
			EarthquakeData.loadData(quakes, dataFile);
			dataFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Collections.sort(quakes);
		
		quakeIterator = quakes.listIterator();
		// An empty list makes next throw NoSuchElementException here. The first frame draws
		// nothing, because the first quake's time equals ticks rather than being less.
		ticks = quakeIterator.next().dateTime;
	}

	public void draw() {
		if (!paused) {
			// on until the previous frame's loop, run at ticks - tickRate, has drawn the last quake
			if (quakes.getLast().dateTime >= ticks - tickRate) {
				fill(0x80FF0000);
				// step back to the quake that ended the previous frame's loop
				quakeIterator.previous();
				Earthquake quake;
				while (quakeIterator.hasNext() && (quake = quakeIterator.next()).dateTime < ticks) {
					// Magnitude 5 gives a 50-pixel circle. Latitude is flipped so north is at the
					// top, which puts 0,0 at pixel 600,300.
					float diameter = map(quake.mag, 0, 10, 0, 100);
					ellipse(
							map(quake.lon, -180, 180, 0, sketchWidth()), 
							map(quake.lat, 90, -90, 0, sketchHeight()), 
							diameter, 
							diameter);
					println(quake);
				}
				ticks += tickRate;
				image(img, 0, 0, width, height);
				println(ticks);
				fill(0xFF000000);
				rect(0, sketchHeight() - 20, sketchWidth() - 1, sketchHeight() - 1);
				fill(0xFFFF0000);
				text(new Date(ticks).toString(), 5, sketchHeight() - 5);
			}
		}
	}
	
	public void fadeTo(int color) {
		int red = color >> 16 & 0xFF;
		int green = color >> 8 & 0xFF;
		int blue = color & 0xFF;
		loadPixels();
		for (int i = 0; i < pixels.length; i++) {
			int r = pixels[i] >> 16 & 0xFF;
			int g = pixels[i] >> 8 & 0xFF;
			int b = pixels[i] & 0xFF;
			// Each channel moves an eighth of the way to the target, so red 200 fading toward 0
			// becomes 175.
			pixels[i] = ((r + ((red - r) >> 3)) << 16) | ((g + ((green - g) >> 3)) << 8) | (b + ((blue - b) >> 3));
		}
		updatePixels();
	}

	public void mousePressed() {
		if (paused) {
			paused = false;
		} else {
			paused = true;
		}
	}

	public static void main(String[] args) {
		PApplet.main(Earthquaker.class.getSimpleName());
	}

}
