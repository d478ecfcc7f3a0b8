/*
 * An empty support-library Fragment with no view or behavior of its own.
 */
package dq.threed.hdwallpaper;

import android.support.v4.app.Fragment;

public class FragmentMore extends Fragment {

}
