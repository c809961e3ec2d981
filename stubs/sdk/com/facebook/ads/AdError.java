// Stand-in for the Facebook Audience Network SDK: only the members this app calls; it serves no ad.
package com.facebook.ads;

public class AdError {
}
