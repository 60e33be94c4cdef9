// Stands in for OneWay's OnewaySdkError (mobi.oneway.export.enums); the stand-in ads never fail.
package mobi.oneway.export.enums;

public enum OnewaySdkError { INITIALIZE_FAILED, SHOW_ERROR }
