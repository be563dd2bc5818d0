package com.quanotix.sdtl.model;

import com.quanotix.sdtl.kit.DesKit;

import java.io.Serializable;

/**
 * 基础数据模型
 */
public class BaseModel implements Serializable {

    private long _id;

    private String id;

    public Long getId() {
        // Without an id field there is nothing to read, and the id stays 0.
        if (_id<=0 && id != null) {
            try {
                _id = Double.valueOf(id).longValue();
            } catch (NumberFormatException ex) {
                // 非数字的 id 为加密串：前段 DES 解密后取第一个字段
                String cipherText = id.substring(0, id.length() - 8);
                String plain = DesKit.decode(cipherText, "DES_KEY_PLACEHOLDER");
                String[] fields = plain.split(",");
                _id = Long.parseLong(fields[0]);
            }
        }
        return _id;
    }

    public void setId(Long id) {
        this._id = id;
    }
}
