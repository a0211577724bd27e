// Stand-in for the Google Play in-app billing sample helper: details of an item (none are fetched).
package com.example.android.trivialdrivesample.util;

public class SkuDetails {
}
