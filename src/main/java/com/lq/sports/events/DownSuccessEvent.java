/*
 * Event reporting a finished download: the resulting file and its download id.
 */
package com.lq.sports.events;

import java.io.File;

public class DownSuccessEvent {

    public File file;
    public int id;//下载的id


    public DownSuccessEvent(File file, int id) {
        this.file = file;
        this.id = id;
    }
}
