/*
 * Holds state shared by screen view models: LiveData for error text, progress visibility and
 * navigation events, plus a shared flow of ErrorState. errorHandler logs uncaught coroutine
 * failures through a new viewModelScope coroutine, and cancelJob cancels the whole scope and posts
 * a hidden-progress value.
 */
package com.solviren.premiumseating.utils.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solviren.premiumseating.models.VzMenuGroup
import com.solviren.premiumseating.models.sealed.NavEvent
import com.solviren.premiumseating.network.CoreConfig
import com.venuetize.utils.logs.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

open class BaseViewModel : ViewModel() {

    open fun showProgress(){
        showProgressLiveData.postValue(true)
    }
    fun hideProgress(){
        showProgressLiveData.postValue(false)
    }
    internal val error = MutableLiveData<String>()
    internal val showProgressLiveData = MutableLiveData<Boolean>(null)
    internal val navEventLiveData = MutableLiveData<NavEvent>(null)

    /**
     * With no replay or buffer, emit suspends until collectors take each value and drops it when
     * nobody is collecting.
     */
    private val _errorStateFlow = MutableSharedFlow<ErrorState>()
    val errorStateFlow: Flow<ErrorState> = _errorStateFlow

    protected val errorHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // handleException cannot suspend, so logging runs in a new coroutine, which never
            // starts once viewModelScope is cancelled.
            viewModelScope.launch { handleError(exception) }
        }
    }

    protected suspend fun getMenuById(menuId: Int): List<VzMenuGroup> {
        return CoreConfig.menuCore.getMenuById(menuId)
    }

    private suspend fun handleError(error: Throwable) {
        // Logging and stack printing move to the Default dispatcher, off the failing coroutine's
        // thread.
        withContext(Dispatchers.Default) {
            Logger.d("#Error handler: ${error.message}")
            error.printStackTrace()
        }
    }

    fun cancelJob() {
        // Cancelling the scope's job also stops every child coroutine and is permanent, so later
        // launches in viewModelScope will not run.
        if (viewModelScope.coroutineContext.isActive) {
            //The coroutine has not completed execution yet

            //cancel underlying job
            viewModelScope.coroutineContext.job.cancel()
            hideProgress()
        }
    }
}
