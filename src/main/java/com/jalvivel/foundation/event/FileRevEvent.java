package com.jalvivel.foundation.event;

/**
 * EventBus event: a file was picked; carries its path.
 */
public class FileRevEvent {

    private String filePath;

    /**
     * Nothing is checked; a null path is carried as is.
     */
    public FileRevEvent(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
