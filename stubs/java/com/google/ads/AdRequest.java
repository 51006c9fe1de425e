/* Stand-in for the old AdMob SDK's AdRequest: an ad service that is not served by the registries. */
package com.google.ads;

public class AdRequest {
}
