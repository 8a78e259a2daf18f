// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian): the device's heading (the stand-in device has no compass, so none is ever reported).
package com.arubanetworks.meridian.location;

public class MeridianOrientation {
}
