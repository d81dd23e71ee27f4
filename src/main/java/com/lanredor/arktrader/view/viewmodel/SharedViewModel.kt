package com.lanredor.arktrader.view.viewmodel

import androidx.lifecycle.ViewModel

/** The view model MainActivity makes for the screens it hosts to share. */
class SharedViewModel : ViewModel()
