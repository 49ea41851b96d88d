/*
 * Immutable warning entry; toString renders tag, manager, amount and reason as a multi-line,
 * colour-coded block.
 */
package com.telrivia.idemanager.plugins.warn.objects;

public record WarnLog(String manager, String tag, Integer amount, String reason) {

    @Override
    public String toString() {
        return String.format("""
                태그: [%s]
                   §f└ §f담당자 : §b%s
                   §f└ 개수 : §e%s
                   §f└ 사유 : %s
                """, tag, manager, amount, reason);
    }
}
