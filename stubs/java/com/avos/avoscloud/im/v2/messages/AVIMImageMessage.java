package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for LeanCloud's AVIMImageMessage. Built from a local file, which must exist; when the
 * message is sent the in-process service gives it that file's URL (file:...) as its file URL,
 * where the real SDK would upload it first.
 */
public class AVIMImageMessage extends AVIMTypedMessage {

    private String localFilePath;
    private String fileUrl;

    public AVIMImageMessage(String localPath) throws IOException {
        super(AVIMReservedMessageType.ImageMessageType.getType());
        File file = new File(localPath);
        if (!file.isFile()) {
            throw new FileNotFoundException(localPath);
        }
        localFilePath = localPath;
        fileUrl = file.toURI().toString();
    }

    /** The file this message was built from; null on the receiving side. */
    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public Map<String, Object> getAttrs() {
        return attrs();
    }

    public void setAttrs(Map<String, Object> attrs) {
        attrs(attrs);
    }
}
