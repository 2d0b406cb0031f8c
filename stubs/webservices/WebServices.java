/*
 * Stand-in for the two web services that PrayerLoadOnline asks by plain http and that can't be
 * reached here: the timezone service and the prayer time service. One small server on this
 * machine, on the port that http.proxyPort names, so that the JVM's http.proxyHost and
 * http.proxyPort settings send the app's requests to it unchanged; it routes them by path and does
 * the work itself. The timezone is the longitude's nearest whole hour; the five times are computed
 * for today with the standard sun-position formulas, each as h:mm on a 12-hour clock, and a time
 * that can't be computed (far north or south) is left out.
 */
package webservices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

public class WebServices {
	private static HttpServer server;

	/** Starts the server once. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
				Integer.getInteger("http.proxyPort")), 0);
		server.createContext("/timezone", ex -> answer(ex, "<geonames><timezone><gmtOffset>"
				+ Math.round(query(ex).get("lng") / 15) + "</gmtOffset></timezone></geonames>"));
		server.createContext("/prayer_service.php", ex -> {
			Map<String, Double> q = query(ex);
			answer(ex, "<prayer>" + times(q.get("latitude"), q.get("longitude"), q.get("timezone"),
					LocalDate.now().toEpochDay()) + "</prayer>");
		});
		server.start();
	}

	private static Map<String, Double> query(HttpExchange ex) {
		Map<String, Double> values = new HashMap<String, Double>();
		for (String pair : ex.getRequestURI().getRawQuery().split("&")) {
			String[] kv = pair.split("=");
			try {
				values.put(kv[0], Double.parseDouble(kv[1]));
			} catch (NumberFormatException e) {
				// simpleFormat=xml
			}
		}
		return values;
	}

	private static void answer(HttpExchange ex, String body) throws IOException {
		byte[] bytes = ("<?xml version=\"1.0\"?>" + body).getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The five times of the given day (days since 1970-01-01) as XML elements. */
	static String times(double lat, double lng, double zone, long epochDay) {
		double d = epochDay - 10957; // days since 2000-01-01 12:00 UT
		double g = Math.toRadians(357.529 + 0.98560028 * d);
		double q = 280.459 + 0.98564736 * d;
		double l = Math.toRadians(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
		double e = Math.toRadians(23.439 - 0.00000036 * d);
		double ra = Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l))) / 15;
		double decl = Math.asin(Math.sin(e) * Math.sin(l));
		double eqt = q / 15 - ra;
		eqt -= 24 * Math.round(eqt / 24);
		double noon = 12 + zone - lng / 15 - eqt;
		double phi = Math.toRadians(lat);
		double asr = Math.toDegrees(Math.atan(1 / (1 + Math.tan(Math.abs(phi - decl)))));
		return element("fajr", noon - hourAngle(-18, phi, decl)) + element("dhuhr", noon)
				+ element("asr", noon + hourAngle(asr, phi, decl))
				+ element("maghrib", noon + hourAngle(-0.833, phi, decl))
				+ element("isha", noon + hourAngle(-17, phi, decl));
	}

	/** Hours from noon until the sun stands at the given altitude; NaN if it never does. */
	private static double hourAngle(double altitude, double phi, double decl) {
		return Math.toDegrees(Math.acos((Math.sin(Math.toRadians(altitude)) - Math.sin(phi)
				* Math.sin(decl)) / (Math.cos(phi) * Math.cos(decl)))) / 15;
	}

	private static String element(String name, double hours) {
		if (Double.isNaN(hours)) {
			return "";
		}
		long minutes = Math.floorMod(Math.round(hours * 60), 1440);
		return String.format("<%s>%d:%02d</%s>", name, (minutes / 60 + 11) % 12 + 1, minutes % 60,
				name);
	}
}
