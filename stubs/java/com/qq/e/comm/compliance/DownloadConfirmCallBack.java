// Stands in for GDT's DownloadConfirmCallBack (com.qq.e.comm.compliance), carried by TopOn's GDTDownloadFirmInfo.
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
