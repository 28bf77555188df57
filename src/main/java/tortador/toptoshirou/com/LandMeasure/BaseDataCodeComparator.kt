/*
 * Orders items by the code of BaseData; any item that is not a BaseData makes the cast throw.
 */
package tortador.toptoshirou.com.LandMeasure

import tortador.toptoshirou.com.ModelFB.BaseData

internal class BaseDataCodeComparator<T> : Comparator<T> {
    override fun compare(o: T, o1: T) = compareValues((o as BaseData).code, (o1 as BaseData).code)
}
