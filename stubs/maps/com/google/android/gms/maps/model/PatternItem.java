// Stand-in for com.google.android.gms.maps.model.PatternItem (Google Maps SDK for Android, play-services-maps).
// Only named as the element type of stroke patterns (android-maps-utils passes such lists through).
package com.google.android.gms.maps.model;

public class PatternItem {
}
