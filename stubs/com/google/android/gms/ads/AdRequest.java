/*
 * Stand-in for the mobile ads SDK's ad request (an ad service, not rebuilt here): it carries
 * nothing, as the project sets nothing on it.
 */
package com.google.android.gms.ads;

public class AdRequest
{
    private AdRequest()
    {
    }

    public static class Builder
    {
        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
