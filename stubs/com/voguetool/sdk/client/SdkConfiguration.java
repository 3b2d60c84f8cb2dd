// Stand-in for the voguetool ad SDK: only the class name is checked (its presence enables the juhe SDK).
package com.voguetool.sdk.client;

public class SdkConfiguration {
}
