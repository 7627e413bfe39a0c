package com.dornerio.tbapp.ca_module.views

/** The same (class, creator) view-model factory under the name the cards use. */
typealias ViewModelInitializer<VM> = viewmodel.ViewModelFactory<VM>
