// Stand-in for WireGuard's Statistics (byte counters).
package com.wireguard.android.backend;

public record Statistics(long totalRx, long totalTx) {
}
