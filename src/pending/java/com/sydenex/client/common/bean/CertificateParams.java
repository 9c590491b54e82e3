// Placeholder until part P7 lands; replaced by src/main/java/com/sydenex/client/common/bean/CertificateParams.java
package com.sydenex.client.common.bean;

/**
 * Reply bean of the papers upload; its fields come with part P7.
 */
public class CertificateParams {
}
