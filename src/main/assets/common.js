// Page functions shared by the bundled pages; "app" is the Java bridge.
function startDrill(topic) {
    app.getTopic(topic);
    app.getExam();
    app.gotoTutorial('Drill');
}

function showHistory(topicCode, elementId) {
    document.getElementById(elementId).innerHTML = app.getDrillProgress(topicCode);
}

// Called by the Review buttons of the history table.
function reviewExam(id) {
    app.reviewExam(id);
}
