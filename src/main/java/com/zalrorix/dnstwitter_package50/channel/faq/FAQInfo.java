package com.zalrorix.dnstwitter_package50.channel.faq;

/**
 * Has no members: callers only cast to it.
 */
public class FAQInfo {
}
