// Stand-in for the legacy AdMob SDK: an ad.
package com.google.ads;

public interface Ad {
}
