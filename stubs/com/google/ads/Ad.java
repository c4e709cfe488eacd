// Stand-in for the ad SDK's com.google.ads.Ad: only what this app calls. Not the real SDK.
package com.google.ads;

public interface Ad {
}
