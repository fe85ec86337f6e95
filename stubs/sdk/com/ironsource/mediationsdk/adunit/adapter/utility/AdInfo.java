// Stand-in for the IronSource SDK (not served by any registry here): details of a loaded ad; empty here.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
