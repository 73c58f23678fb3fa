/*
 * Registers valmerio.gtgroup.DataBinderMapperImpl with the merged mapper, so binding lookups for
 * this app go through it.
 */
package androidx.databinding;

/**
 * The app's merged mapper, as the data binding compiler writes it: DataBindingUtil asks it, and it asks the app's
 * mapper and the mappers that one depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new valmerio.gtgroup.DataBinderMapperImpl());
    }
}
