/*
 * Holds one wallpaper's image URLs read from a JSON object; if a key is missing, that field and
 * the ones read after it stay null, and position is left for the caller to set.
 */
package dq.threed.hdwallpaper.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Photo {
	public String thumb,large,medium,image;
	public int position;
	public Photo(JSONObject obj){
		try {
			thumb = obj.getString("thumb");
			medium = obj.getString("medium");
			large = obj.getString("large");
			image = obj.getString("origin");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
