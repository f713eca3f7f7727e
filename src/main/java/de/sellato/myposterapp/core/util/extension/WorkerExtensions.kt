package de.sellato.myposterapp.core.util.extension

import androidx.work.Worker
import de.sellato.myposterapp.core.SellatoApp
import de.sellato.myposterapp.core.di.AppModule

 /**
  * Every worker shares the single static module held by SellatoApp.
  */
 val Worker.appModule: AppModule
    get() = SellatoApp.appModule
