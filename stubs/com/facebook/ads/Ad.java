// Stand-in for the Audience Network SDK (com.facebook.ads): no ad service is reached, see README.
package com.facebook.ads;

public interface Ad {
}
