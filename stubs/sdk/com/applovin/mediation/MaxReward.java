// Stand-in for the AppLovin MAX SDK: only the members this app calls; it serves no ad.
package com.applovin.mediation;

public interface MaxReward {
}
