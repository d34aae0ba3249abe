// Stand-in for the ads service.
package com.facebook.ads;

public interface Ad {
}
