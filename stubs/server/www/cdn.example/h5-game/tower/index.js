document.body.style.background="#223";
document.body.textContent="tower";
