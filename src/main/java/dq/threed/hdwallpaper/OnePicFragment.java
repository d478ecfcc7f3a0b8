/*
 * Single pager page that loads one picture into its image view with Picasso, showing img_loading
 * until the picture arrives. The URL comes from the fragment arguments under pURL.
 */
package dq.threed.hdwallpaper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class OnePicFragment extends Fragment{
	
	public static final String pURL = "pic_url";
	private ImageView iv;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.onepic_fragment, null);
		iv = (ImageView) rootView.findViewById(R.id.ivOnePic);
		// The arguments must be set with this key before the view is created.
		String content = getArguments().getString(pURL);
		Picasso.with(getActivity()).load(content).placeholder(R.drawable.img_loading).into(iv);
		return rootView;
	}
}
