/*
 * Shared constants: the preferences file and key names, prayer labels shown to users, and a
 * default times string of five hour-minute pairs.
 */
package b.otech.prayertimesmap;

public interface Const {
	int FAGER = 0, NFAGER = 1;

	String autoUpdate = "auto_update", SFAGER = "Al-Fager", SZOHER = "Al-Zoher",
			SASR = "Al-ASR", SMGREB = "Al-Magerb", SISHA = "Al-Ishaa",
			SHAREDNAME = "myshare", SHAREDATIMES = "sharedtimes",
			SHAREDATIMESDEF = "4 5 13 0 17 20 18 1 20 50 ", lat = "lat",
			lng = "lng", MEDIAPRAYER = "mediaprayer", ATHANNAME = "athanname",
			City = "city", Country = "country";
}
