/*
 * Keeps a set of IPv4 ranges under add and remove, and lists it back as the fewest aligned CIDR
 * blocks. Every edit rebuilds the list with new arrays, so the sorted, merged form always holds
 * after each call.
 */
package com;

import java.util.*;

// IPv4 set: sorted, disjoint, non-adjacent [start, end] ranges.
public class IpSet implements Iterable<IpAddress> {
    private List<long[]> ranges = new ArrayList<>();

    public IpSet() {
    }

    public IpSet(IpSet other) {
        // The range arrays are shared with the other set, but edit never changes an array in
        // place, so each set changes independently.
        ranges.addAll(other.ranges);
    }

    public void add(IpAddress ip) {
        edit(ip, true);
    }

    public void remove(IpAddress ip) {
        edit(ip, false);
    }

    private void edit(IpAddress ip, boolean add) {
        long s = ip.start, e = ip.end();
        List<long[]> out = new ArrayList<>();
        for (long[] r : ranges) {
            // Ranges that neither overlap nor touch [s, e] are kept; touching ranges fall through,
            // so [10,20] and [21,30] merge.
            if (r[1] < s - 1 || r[0] > e + 1) out.add(r);
            else if (add) {
                s = Math.min(s, r[0]);
                e = Math.max(e, r[1]);
            } else {
                if (r[0] < s) out.add(new long[]{r[0], s - 1});
                if (r[1] > e) out.add(new long[]{e + 1, r[1]});
            }
        }
        if (add) out.add(new long[]{s, e});
        // New and split ranges were appended out of order, so sorting restores the ascending
        // order.
        out.sort((x, y) -> Long.compare(x[0], y[0]));
        ranges = out;
    }

    // the fewest CIDRs, ascending
    @Override
    public Iterator<IpAddress> iterator() {
        List<IpAddress> out = new ArrayList<>();
        for (long[] r : ranges) {
            for (long s = r[0]; s <= r[1]; ) {
                // The largest block aligned at s is its lowest set bit (address 0 allows all
                // 2^32), halved until it fits; range [0,5] yields 0/30, then 4/31.
                long size = s == 0 ? 1L << 32 : Long.lowestOneBit(s);
                while (size > r[1] - s + 1) size >>= 1;
                out.add(new IpAddress(s, 32 - Long.numberOfTrailingZeros(size)));
                s += size;
            }
        }
        return out.iterator();
    }
}
