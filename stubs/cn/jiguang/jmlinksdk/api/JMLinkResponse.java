/*
 * Stand-in for the JMLink deep-link SDK, which is not served: receives each routed link.
 */
package cn.jiguang.jmlinksdk.api;

public interface JMLinkResponse {
    void response(JMLinkResponseObj jmLinkResponseObj);
}
