package cn.pelrelor.crm.bean.res;

/**
 * 文件上传凭证（OSS STS）
 */
public class UploadImgBean {

    private String accessKeyId;

    private String accessKeySecret;

    private String stsToken;

    private String endpoint;

    private String bucket;

    /**
     * 存储的对象名
     */
    private String reFileName;

    /**
     * These are temporary STS credentials. Use accessKeyId, accessKeySecret and stsToken together,
     * with this endpoint and bucket.
     */
    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getStsToken() {
        return stsToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public String getReFileName() {
        return reFileName;
    }
}
