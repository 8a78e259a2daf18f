/*
 * Reads GPX track XML through SAX into a Gpx object. startElement pushes each element's local name
 * on a stack and joins it with dots, e.g. gpx.trk.trkseg.trkpt, to recognise a track, segment or
 * point; each is added to gpx as it opens, a point taking lat and lon from its attributes. Text is
 * collected only inside a point's ele or time child and converted at its end tag. parseGpxXml runs
 * one new handler over a string; gpx accumulates, so a reused handler would add a second document
 * to the same Gpx.
 */
package cz.jalmevel.skoduvpalac.gpx;

import android.util.Log;
import android.util.Xml;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;
import java.util.TimeZone;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * GPX/XML handler
 */
public class GpxXmlHandler extends DefaultHandler {
	/**
	 * The Z is matched as literal text, not read as a zone, which is why the constructor fixes the
	 * format to UTC.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"); // 2014-04-05T06:01:09Z
	private static final String TAG = "GpxXmlHandler";
	private Gpx gpx = new Gpx();
	private StringBuilder currentTextNode = new StringBuilder();
	/**
	 * Local names of the currently open elements from the root down; their dotted join is compared
	 * with the path constants below.
	 */
	private Stack<String> elementStack = new Stack<String>();
	private static final String GPX_ELEMENT = "gpx";
	private static final String TRK_ELEMENT = GPX_ELEMENT + ".trk";
	private static final String TRKSEG_ELEMENT = TRK_ELEMENT + ".trkseg";
	private static final String TRKPT_ELEMENT = TRKSEG_ELEMENT + ".trkpt";
	private static final String ELE_ELEMENT = TRKPT_ELEMENT + ".ele";
	private static final String TIME_ELEMENT = TRKPT_ELEMENT + ".time";
	/**
	 * True only between the start and end tags of an ele or time element directly under a track
	 * point.
	 */
	private boolean trackCurrentTextNode;

	public GpxXmlHandler() {
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	@Override public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		currentTextNode.setLength(0);
		elementStack.push(localName);

		final String classSimpleName = getCurrentStack();
		// Paths are compared case-insensitively and must match from the root, so e.g. a trk not
		// directly under gpx starts nothing.
		if (classSimpleName.equalsIgnoreCase(TRK_ELEMENT)) {
			gpx.addTrek(new Gpx.GpxTrek());
		} else if (classSimpleName.equalsIgnoreCase(TRKSEG_ELEMENT)) {
			gpx.addTrekSegment(new Gpx.GpxTrekSegment());
		} else if (classSimpleName.equalsIgnoreCase(TRKPT_ELEMENT)) {
			Gpx.GpxTrekPoint point = new Gpx.GpxTrekPoint();
			// A missing lat or lon attribute makes Double.valueOf throw, which ends the parse with
			// that exception.
			point.setLatitude(Double.valueOf(getStr(attributes, "lat")));
			point.setLongitude(Double.valueOf(getStr(attributes, "lon")));
			gpx.addTrekPoint(point);
		} else if (classSimpleName.equalsIgnoreCase(ELE_ELEMENT)) {
			trackCurrentTextNode = true;
		} else if (classSimpleName.equalsIgnoreCase(TIME_ELEMENT)) {
			trackCurrentTextNode = true;
		}
	}

	@Override public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		final String classSimpleName = getCurrentStack();
		if (classSimpleName.equalsIgnoreCase(ELE_ELEMENT)) {
			try {
				//noinspection ConstantConditions
				gpx.addEle(Double.parseDouble(currentTextNode.toString()));
			} catch (Exception e) {
				Log.w(TAG, "Error while parsing gpx", e);
			}
			trackCurrentTextNode = false;
		} else if (classSimpleName.equalsIgnoreCase(TIME_ELEMENT)) {
			try {
				// An unparseable time is logged and skipped likewise; a parsed one is stored as
				// milliseconds since the epoch.
				Date date = sdf.parse(currentTextNode.toString());
				if (date != null) {
					gpx.addTime(date.getTime());
				}
			} catch (Exception e) {
				Log.w(TAG, "Error while parsing gpx", e);
			}
			trackCurrentTextNode = false;
		}
		// Runs for every end tag, so the stack always pops once per pushed element and stays
		// matched to the open elements.
		currentTextNode.setLength(0);
		elementStack.pop();
	}

	@Override public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		if (trackCurrentTextNode) {
			// SAX may deliver one text node in several chunks, so chunks are appended rather than
			// assigned.
			currentTextNode.append(new String(ch, start, length));
		}
	}

	@Override public void error(SAXParseException e) throws SAXException {
		super.error(e);
		// Recoverable errors are only logged and parsing goes on.
		Log.e(TAG, "error", e);
	}

	@Override public void fatalError(SAXParseException e) throws SAXException {
		super.fatalError(e);
		Log.e(TAG, "SAXParseException error registered", e);
		// Rethrowing stops the parse and passes the error out through Xml.parse.
		throw new SAXException(e);
	}

	@Override public void warning(SAXParseException e) throws SAXException {
		super.warning(e);
		Log.e(TAG, "SAXParseException warning registered", e);
		// Warnings are treated like fatal errors: logged and rethrown, ending the parse.
		throw new SAXException(e);
	}

	public Gpx getGpx() {
		return gpx;
	}

	private String getCurrentStack() {
		final StringBuilder b = new StringBuilder();
		boolean first = true;
		for (String element : elementStack) {
			if (first) {
				first = false;
			} else {
				b.append(".");
			}
			b.append(element);
		}
		return b.toString();
	}

	private static String getStr(Attributes attributes, String name) {
		return attributes.getValue(name);
	}

	/**
	 * Any exception from Xml.parse, including the rethrown SAX errors, reaches the caller and no
	 * partial Gpx is returned.
	 */
	public static Gpx parseGpxXml(String xml) throws Exception {
		GpxXmlHandler xmlHandler = new GpxXmlHandler();
		Xml.parse(xml, xmlHandler);
		return xmlHandler.getGpx();
	}

}
