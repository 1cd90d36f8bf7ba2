/*
 * Orders docs by the position of their type in the given array, so unlisted types (index -1) sort
 * first.
 */
package com.qualera.main.fragment

import com.qualera.http.api.bean.UniIntroBean

class TypeOrderComparator<T>(val types: Array<String>) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int  {
        return compareValues(types.indexOf((o1 as UniIntroBean.DocsBean).type), types.indexOf((o2 as UniIntroBean.DocsBean).type))
    }
}
