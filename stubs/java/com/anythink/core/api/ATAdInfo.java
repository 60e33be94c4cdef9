// Stands in for TopOn's ATAdInfo (com.anythink.core.api): the shown ad's info, read by nobody.
package com.anythink.core.api;

public class ATAdInfo {
}
