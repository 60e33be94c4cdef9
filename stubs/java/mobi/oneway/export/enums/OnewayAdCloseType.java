// Stands in for OneWay's OnewayAdCloseType (mobi.oneway.export.enums).
package mobi.oneway.export.enums;

public enum OnewayAdCloseType { ERROR, COMPLETED, SKIPPED }
