/*
 * Construction adds the app module's mapper, and the merged base class then answers lookups from
 * the mappers added to it.
 */
package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil loads by this name: the app module's mapper and,
 * through its collectDependencies, those of the libraries it carries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.solviren.premiumseating.DataBinderMapperImpl());
    }
}
