// Stands in for GDT's AdData (com.qq.e.comm.pi): what an express ad view is bound to.
package com.qq.e.comm.pi;

public interface AdData {
    interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }

    String getTitle();

    String getDesc();

    int getAdPatternType();

    int getECPM();

    String getECPMLevel();

    <T> T getProperty(Class<T> clazz);
}
