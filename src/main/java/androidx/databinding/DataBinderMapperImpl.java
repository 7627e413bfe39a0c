package androidx.databinding;

/**
 * Written by hand for the data-binding processor, which does not run here: DataBindingUtil looks
 * the app's binding classes up through this class, which hands on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.dornerio.tbapp.DataBinderMapperImpl());
    }
}
