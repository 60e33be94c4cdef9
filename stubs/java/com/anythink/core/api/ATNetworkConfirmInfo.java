// Stands in for TopOn's ATNetworkConfirmInfo (com.anythink.core.api): base of a network's download-confirm info.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
